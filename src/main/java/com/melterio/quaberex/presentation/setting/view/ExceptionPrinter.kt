package com.melterio.quaberex.presentation.setting.view

// 將例外的 stack trace 印出。
private val ExceptionPrinter: (Throwable) -> Unit = { it.printStackTrace() }
