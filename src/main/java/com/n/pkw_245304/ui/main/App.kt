/*
 * Starts Koin when the process starts, with the app module and the network configuration, so the
 * inject() delegates in the base classes can resolve.
 */
package com.n.pkw_245304.ui.main

import app.core.di.DiModule
import app.network.NetworkClients
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@App)
            modules(listOf(DiModule.appModule, NetworkClients.defaultConfig))
        }

    }

    override fun onTerminate() {
        super.onTerminate()
        // Closes the global Koin context, so startKoin could run again.
        stopKoin()
    }
}
