package network

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The translate service. Its address is the "translate.url" setting (a system property), which runs
 * and tests point at the stand-in on this machine; callbacks come on the main thread.
 */
object ApiClient {
    /**
     * The instance is built lazily, so the address is fixed at first use. Setting the property
     * later has no effect.
     */
    val instance: TranslateApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("translate.url", "https://translate.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(TranslateApi::class.java)
    }
}

/**
 * sl and tl are language codes, such as "en" and "nl". q is the text to translate.
 */
interface TranslateApi {
    /** The body holds the translation at [0][0][0]. */
    @GET("translate_a/single?client=gtx&dt=t")
    fun translate(@Query("sl") sl: String, @Query("tl") tl: String, @Query("q") q: String): Call<JsonElement>
}
