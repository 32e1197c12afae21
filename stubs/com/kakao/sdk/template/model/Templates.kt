// Stand-in for the Kakao SDK v2 (not served): message templates for Kakao sharing. Plain values.
package com.kakao.sdk.template.model

interface DefaultTemplate

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null,
)

data class Content(
    val title: String,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
)

data class Button(val title: String, val link: Link)

/**
 * This FeedTemplate has no social field. The Kakao SDK's FeedTemplate has one, which carries like,
 * comment and share counts.
 */
data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate

data class LocationTemplate(
    val address: String,
    val content: Content,
    val addressTitle: String? = null,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate

data class TextTemplate(
    val text: String,
    val link: Link,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate
