package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * A preferences store of its own for each subclass, in a file named after the class. DataStore
 * allows one active instance per file, so the process keeps one per file and every instance of a
 * subclass shares it.
 */
abstract class BaseDataStore(context: Context) {

    protected val dataStore: DataStore<Preferences> = storeFor(context.applicationContext, javaClass.simpleName)

    protected fun createKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    private companion object {
        private val stores = HashMap<String, DataStore<Preferences>>()

        fun storeFor(context: Context, name: String): DataStore<Preferences> = synchronized(stores) {
            val file = context.preferencesDataStoreFile(name)
            stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } }
        }
    }
}
