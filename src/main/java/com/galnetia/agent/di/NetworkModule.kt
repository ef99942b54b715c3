package com.galnetia.agent.di

import com.galnetia.agent.BuildConfig
import com.galnetia.agent.data.ApiService
import com.galnetia.agent.data.SessionStore
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The backend's base URL: BuildConfig.API_BASE_URL, unless the system property setu.api.base
     * points a run or a test at a backend on this machine.
     */
    fun apiBaseUrl(): String = System.getProperty("setu.api.base") ?: BuildConfig.API_BASE_URL

    @Provides
    @Singleton
    fun moshi(): Moshi = Moshi.Builder().build()

    // Every request carries the signed-in agent's token, read when the request is made.
    @Provides
    @Singleton
    fun okHttp(session: SessionStore): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = session.token
            val request = chain.request()
            chain.proceed(
                if (token == null) request
                else request.newBuilder().header("Authorization", "Bearer $token").build(),
            )
        }
        .build()

    @Provides
    @Singleton
    fun retrofit(client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(apiBaseUrl().trimEnd('/') + "/")
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    @Provides
    @Singleton
    fun api(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
