package com.navercorp.nid.login.api

/** Why a login request is made, sent to the login server as its "statistics" parameter. */
class LoginRequestReasonForStatistics(val value: String)
