package com.example.ui.viewmodel

import com.example.data.remote.HinginApi
import org.json.JSONObject

/** Calls the phone-login auth endpoint synchronously. */
internal fun loginPhoneResult(phoneNumber: String, password: String): JSONObject =
    HinginApi.authLoginPhone(phoneNumber, password)
