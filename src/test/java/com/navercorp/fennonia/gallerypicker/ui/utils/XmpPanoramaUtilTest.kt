package com.navercorp.fennonia.gallerypicker.ui.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The picker marks a JPEG as a panorama (shown with the 360 badge) when its XMP packet declares an
 * equirectangular projection.
 */
@RunWith(RobolectricTestRunner::class)
class XmpPanoramaUtilTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A JPEG header with one APP1 segment holding [projection]'s XMP packet, then the scan. */
    private fun jpeg(name: String, projection: String): File {
        val xmp = """<x:xmpmeta xmlns:x="adobe:ns:meta/"><rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#">""" +
            """<rdf:Description rdf:about="" xmlns:GPano="http://ns.google.com/photos/1.0/panorama/" """ +
            """GPano:ProjectionType="$projection"/></rdf:RDF></x:xmpmeta>"""
        val payload = "http://ns.adobe.com/xap/1.0/\u0000".toByteArray() + xmp.toByteArray()
        val bytes = ByteArrayOutputStream().apply {
            write(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE1.toByte()))
            write((payload.size + 2) shr 8)
            write((payload.size + 2) and 0xFF)
            write(payload)
            write(byteArrayOf(0xFF.toByte(), 0xDA.toByte(), 0, 0))
        }.toByteArray()
        return folder.newFile(name).apply { writeBytes(bytes) }
    }

    @Test
    fun onlyAnEquirectangularJpegIsAPanorama() {
        assertTrue(XmpPanoramaUtil.isPanorama(jpeg("sphere.jpg", "equirectangular").path))
        assertFalse(XmpPanoramaUtil.isPanorama(jpeg("flat.jpg", "cylindrical").path))
        // Only JPEG files are read.
        assertFalse(XmpPanoramaUtil.isPanorama(jpeg("sphere.png", "equirectangular").path))
        assertFalse(XmpPanoramaUtil.isPanorama(null))
    }
}
