/*
 * Builds the Retrofit interfaces for the two video base URLs and registers them in a Koin module.
 * Each create call builds its own OkHttpClient and Retrofit instance, and callbacks are posted to
 * the main looper so response handlers may touch views directly. createHttpClient reads the
 * application Context from Koin's global container, so Koin must be started with a Context before
 * any API is created.
 */
package app.network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import com.n.pkw_245304.uiView.utils.Api
import com.n.pkw_245304.uiView.utils.Api2
import com.n.pkw_245304.uiView.utils.Static
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClients {
    fun createHttpClient(): OkHttpClient {
        // Logs full request and response bodies for every call made through this client, in a
        // debuggable build only.
        val debuggable = GlobalContext.get().koin.get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val builder = HttpLoggingInterceptor().setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        return OkHttpClient.Builder()
            .addInterceptor(builder)
            .build()
    }

    /**
     * Api2 and Api differ only in base URL and interface type.
     */
    fun createApi2(): Api2 = Retrofit.Builder()
        .baseUrl(Static.VIDEO_BASEURL_2())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .client(createHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api2::class.java)

    fun createApi(): Api = Retrofit.Builder()
        .baseUrl(Static.VIDEO_BASEURL_1())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .client(createHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * Api2 is a factory, so each injection builds a new client and Retrofit; Api is a single,
     * built once and shared.
     */
    val defaultConfig = module {
        factory<Api2>(definition = Api2Factory)
        single<Api>(definition = ApiFactory)
    }
}
