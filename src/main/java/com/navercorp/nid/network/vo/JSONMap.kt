package com.navercorp.nid.network.vo

/** A JSON object's members by key, each value as org.json reads it. */
class JSONMap : HashMap<String, Any?>()
