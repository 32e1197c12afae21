// The library classes that the code names under this package.
package com.sendbird.android.shadow.com.google.gson

typealias JsonObject = com.google.gson.JsonObject
typealias JsonArray = com.google.gson.JsonArray
typealias JsonPrimitive = com.google.gson.JsonPrimitive
typealias JsonNull = com.google.gson.JsonNull
typealias JsonElement = com.google.gson.JsonElement
typealias JsonSerializer<T> = com.google.gson.JsonSerializer<T>
typealias JsonSerializationContext = com.google.gson.JsonSerializationContext
typealias JsonDeserializer<T> = com.google.gson.JsonDeserializer<T>
typealias JsonDeserializationContext = com.google.gson.JsonDeserializationContext
typealias JsonParser = com.google.gson.JsonParser
typealias JsonParseException = com.google.gson.JsonParseException
typealias JsonSyntaxException = com.google.gson.JsonSyntaxException
typealias GsonBuilder = com.google.gson.GsonBuilder
typealias Gson = com.google.gson.Gson
typealias FieldAttributes = com.google.gson.FieldAttributes
typealias ExclusionStrategy = com.google.gson.ExclusionStrategy
typealias m_2 = com.google.gson.JsonObject
typealias g_2 = com.google.gson.JsonArray
