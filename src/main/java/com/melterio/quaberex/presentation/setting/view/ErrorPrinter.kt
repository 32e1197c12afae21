package com.melterio.quaberex.presentation.setting.view

// 將錯誤的 stack trace 印出。
private val ErrorPrinter: (Throwable) -> Unit = { it.printStackTrace() }
