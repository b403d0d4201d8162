package com.n.pkw_245304.ui.main

import app.core.di.DiModule
import app.network.NetworkClients
import k.q.a
import k.q.b
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

class App : b() {

    override fun onCreate() {
        super.onCreate()
        a.b(this)
        // Application.onCreate runs before any activity, so the by inject() properties in
        // BaseActivity can resolve.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@App)
            modules(listOf(DiModule.appModule, NetworkClients.defaultConfig))
        }

    }

    /**
     * Android calls onTerminate only in emulated processes, never on real devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }
}
