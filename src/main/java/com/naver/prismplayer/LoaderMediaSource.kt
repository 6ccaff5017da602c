/*
 * Wraps a MediaProvider as a media source, passing the provider's string form to the MediaSource2
 * constructor; RouterMediaLoader sends such sources to LoaderMediaLoader.
 */
package com.naver.prismplayer

class LoaderMediaSource(val loader: MediaProvider) : MediaSource2(loader.toString())
