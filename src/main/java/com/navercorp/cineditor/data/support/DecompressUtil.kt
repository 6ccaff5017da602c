package com.navercorp.cineditor.data.support

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object DecompressUtil {

    fun isZip(file: File): Boolean {
        return file.extension == "zip"
    }

    @Throws(IOException::class)
    fun unzip(originFile: File, flatten: Boolean = false): List<File> {
        val outputFiles = mutableListOf<File>()
        ZipFile(originFile).use { zip ->
            zip.entries().asSequence()
                .map {
                    val path = if (flatten) {
                        originFile.parentFile.path // zip 파일이 존재하는 path
                    } else {
                        originFile.absolutePath.replace(".${originFile.extension}", "") // zip 파일이 존재하는 path 에서 zip 파일명을 제외하고 폴더 이름만 남겨놓은 새로운 path
                    }
                    ZipItem(it, File("${path}/${it.name}")) // 새로운 파일 객체를 만든다.
                }
                // 디렉터리와 상위 경로(..)를 가리키는 항목은 제외한다.
                .filter { !it.entry.isDirectory && !it.entry.name.split('/', '\\').contains("..") }
                .forEach {
                    // Creates missing parent folders for nested entries before writing.
                    it.output.parentFile?.let { file ->
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                    }
                    zip.getInputStream(it.entry).use { input ->
                        it.output.outputStream().use { output ->
                            input.copyTo(output) // zip 파일의 내용을 새로운 파일 객체에 copy 한다.
                        }
                    }
                    outputFiles.add(it.output)
                }
        }
        // Reached only if every entry was extracted; an IOException leaves the zip in place.
        originFile.delete() // 원본 zip 파일은 삭제한다
        return outputFiles
    }

    data class ZipItem(
        val entry: ZipEntry,
        val output: File
    )
}
