/*
 * Reads and writes the backup settings as entries of PersonalConfig, with per-type values keyed by
 * a prefix plus the enum name. The two selection setters call their switch listener only when the
 * stored value actually changes; the other setters store the value without notifying anyone.
 */
package com.baidu.netdisk.backup.config

import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.config.PersonalConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * 自动备份的设置：选中的备份类型、各类型的目录与是否监听、仅 Wi-Fi、是否监听媒体库变化。
 * 保存在当前账号的 PersonalConfig 中；类型开关变化时通知监听者
 */
object BackupPathConfig {

    /**
     * Per-type keys append the enum name to this prefix, so renaming a constant orphans its stored
     * value, and the type reads as unselected again.
     */
    private const val KEY_TYPE_SELECTED = "key_backup_type_selected_"

    private const val KEY_DOCUMENT_TYPE_SELECTED = "key_backup_document_type_selected_"

    private const val KEY_DIRECTORIES = "key_backup_directories_"

    private const val KEY_MONITOR = "key_backup_monitor_"

    private const val KEY_WIFI_ONLY = "key_backup_wifi_only"

    private const val KEY_LIBRARY_CHANGE_OBSERVE = "key_backup_library_change_observe"

    /**
     * Volatile so that a listener set on one thread is seen by the thread that changes a setting;
     * null means no one is notified.
     */
    @Volatile
    private var typeSwitchListener: ((BackupType, Boolean) -> Unit)? = null

    @Volatile
    private var documentSwitchListener: ((DocumentBackupType, Boolean) -> Unit)? = null

    fun setTypeSwitchListener(listener: ((BackupType, Boolean) -> Unit)?) {
        typeSwitchListener = listener
    }

    fun setDocumentSwitchListener(listener: ((DocumentBackupType, Boolean) -> Unit)?) {
        documentSwitchListener = listener
    }

    fun isTypeSelected(type: BackupType): Boolean =
        PersonalConfig.getInstance().getBoolean(KEY_TYPE_SELECTED + type.name, false)

    /**
     * The listener hears only real changes.
     */
    fun setTypeSelected(type: BackupType, selected: Boolean) {
        if (isTypeSelected(type) == selected) {
            return
        }
        PersonalConfig.getInstance().putBoolean(KEY_TYPE_SELECTED + type.name, selected)
        // Called after the write, so a listener that calls isTypeSelected already sees the new
        // value.
        typeSwitchListener?.invoke(type, selected)
    }

    fun isDocumentTypeSelected(type: DocumentBackupType): Boolean =
        PersonalConfig.getInstance().getBoolean(KEY_DOCUMENT_TYPE_SELECTED + type.name, false)

    fun setDocumentTypeSelected(type: DocumentBackupType, selected: Boolean) {
        if (isDocumentTypeSelected(type) == selected) {
            return
        }
        PersonalConfig.getInstance().putBoolean(KEY_DOCUMENT_TYPE_SELECTED + type.name, selected)
        documentSwitchListener?.invoke(type, selected)
    }

    /**
     * The result keeps enum declaration order, not the order in which types were selected.
     */
    fun backupTypes(): List<BackupType> = BackupType.values().filter { isTypeSelected(it) }

    fun documentBackupTypes(): List<DocumentBackupType> =
        DocumentBackupType.values().filter { isDocumentTypeSelected(it) }

    fun setDirectories(type: BackupType, paths: List<String>) {
        // Stored as a JSON array string, so the paths a and b become ["a","b"]; getPaths parses it
        // back.
        PersonalConfig.getInstance().putString(KEY_DIRECTORIES + type.name, JSONArray(paths).toString())
    }

    /**
     * The directories set for the type, empty when none are set.
     */
    fun getPaths(type: BackupType): List<String> {
        val stored = PersonalConfig.getInstance().getString(KEY_DIRECTORIES + type.name, null)
            ?: return emptyList()
        return try {
            val array = JSONArray(stored)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    fun pathsFor(type: BackupType): List<String> = getPaths(type)

    /**
     * Monitoring defaults to off, so canBackup stays false for a type until this is called with
     * true, even when the type is selected.
     */
    fun setMonitor(type: BackupType, monitor: Boolean) {
        PersonalConfig.getInstance().putBoolean(KEY_MONITOR + type.name, monitor)
    }

    /**
     * A type is watched for new files only when it is selected and monitoring is on for it.
     */
    fun canBackup(type: BackupType): Boolean =
        isTypeSelected(type) && PersonalConfig.getInstance().getBoolean(KEY_MONITOR + type.name, false)

    /**
     * Defaults to true, so isWifiOnly reads true until setWifiOnly stores a value.
     */
    fun isWifiOnly(): Boolean = PersonalConfig.getInstance().getBoolean(KEY_WIFI_ONLY, true)

    fun setWifiOnly(wifiOnly: Boolean) {
        PersonalConfig.getInstance().putBoolean(KEY_WIFI_ONLY, wifiOnly)
    }

    /**
     * Defaults to false until setLibraryChangeObserve(true) is stored.
     */
    fun isLibraryChangeObserve(): Boolean =
        PersonalConfig.getInstance().getBoolean(KEY_LIBRARY_CHANGE_OBSERVE, false)

    fun setLibraryChangeObserve(observe: Boolean) {
        PersonalConfig.getInstance().putBoolean(KEY_LIBRARY_CHANGE_OBSERVE, observe)
    }

    /**
     * Whether the media scanners watch the media library for changes.
     */
    fun observer(): Boolean = isLibraryChangeObserve()
}
