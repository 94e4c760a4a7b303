/*
 * Maps file extensions to document backup categories and back again, using one fixed extension set
 * per category.
 */
package com.baidu.netdisk.backup.constant

import java.util.Locale

object DocumentExtensions {
    @JvmStatic
    fun fromExtension(ext: String): DocumentBackupType? {
        // Lowercasing with the default locale makes the match case-insensitive, so "PDF" and
        // "Docx" both resolve. The input must be the bare extension without a dot, because the
        // sets hold none.
        val lower = ext.lowercase(Locale.getDefault())
        // The sets share no entries, so branch order does not change the result. An unknown or
        // empty extension yields null.
        return when {
            lower in pdfExtensions -> DocumentBackupType.PDF
            lower in wordExtensions -> DocumentBackupType.WORD
            lower in excelExtensions -> DocumentBackupType.EXCEL
            lower in pptExtensions -> DocumentBackupType.PPT
            lower in txtExtensions -> DocumentBackupType.TXT
            else -> null
        }
    }

    /**
     * Returns the category's own set, for example doc, docx and pages for WORD.
     */
    @JvmStatic
    fun extensionsOf(type: DocumentBackupType): Set<String> = when (type) {
        DocumentBackupType.PDF -> pdfExtensions
        DocumentBackupType.WORD -> wordExtensions
        DocumentBackupType.EXCEL -> excelExtensions
        DocumentBackupType.PPT -> pptExtensions
        DocumentBackupType.TXT -> txtExtensions
        else -> emptySet()
    }

    @JvmStatic private val pdfExtensions = setOf("pdf")
    @JvmStatic private val wordExtensions = setOf("doc", "docx", "pages")
    @JvmStatic private val excelExtensions = setOf("xls", "xlsx", "numbers")
    @JvmStatic private val pptExtensions = setOf("ppt", "pptx", "key")
    @JvmStatic private val txtExtensions = setOf("txt")
}
