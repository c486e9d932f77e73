/*
 * Gives Gson a reusable type token for parsing JSON into BaseError.
 */
package com.pritarel.tma.base.repository

import com.google.gson.reflect.TypeToken
import com.pritarel.tma.base.models.BaseError

class BaseErrorTypeToken : TypeToken<BaseError>()
