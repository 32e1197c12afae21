/*
 * A WebChromeClient that lets web pages pick images from the device, reports window closes to the
 * host and limits camera and microphone access. onShowFileChooser stores the WebView's callback
 * and opens an image picker through the launcher registered at construction. handleActivityResult
 * answers that callback once, with several URIs from ClipData, one URI, or null, and then clears
 * it. Only one callback is ever pending; a new chooser request cancels the old one. If activity is
 * null there is no launcher, so no picker opens and the callback stays pending.
 */
package app.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.melterio.quaberex.AgmGlobal

class FileChooserChromeClient(
    private val activity: AppCompatActivity?,
    private val closeCallBack: () -> Unit,
    private val goBackCallBack: () -> Unit
) : WebChromeClient() {
    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this client has
     * to be built early, for example in onCreate.
     */
    private val fileChooserLauncher =
        activity?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }

    /**
     * The one outstanding answer to the WebView; every path that answers it also sets it to null,
     * so it is never answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Multi-select pickers return ClipData. For example, three chosen images give a list of three
     * URIs in order. Without ClipData this returns null, which lets the caller fall through to the
     * single-image branch.
     */
    private fun getUrisFromIntent(data: Intent): List<Uri>? {
        // ClipData가 없으면 null
        val clipData = data.clipData ?: return null

        val uris = mutableListOf<Uri>()

        for (i in 0 until clipData.itemCount) {
            uris.add(clipData.getItemAt(i).uri)
        }

        return uris
    }

    private fun handleActivityResult(
        result: ActivityResult
    ) {
        // The parsed URIs are only logged here; the branches below decide what is sent.
        WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)?.forEach { uri ->
            Log.d("FILE_DEBUG", uri.toString())
        }

        // 여러장
        if(result.resultCode == Activity.RESULT_OK && result.data?.let { getUrisFromIntent(it) } != null) {
            result.data?.let { getUrisFromIntent(it) }?.let { filePathCallback?.onReceiveValue(it.toTypedArray()) }
            filePathCallback = null

            return
        }

        // 한장
        if(result.resultCode == Activity.RESULT_OK && result.data != null && result.data?.data != null) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode,
                    result.data
                )
            )
            filePathCallback = null

            return
        }

        // 전부 아닐때
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Picks from external images with ACTION_PICK. Only isGallary adds EXTRA_ALLOW_MULTIPLE; both
     * branches wrap the intent in a chooser with the same title.
     */
    private fun launchFileChooser(isGallary: Boolean) {
        Log.d("SCORE_WEBVIEW_DEBUG", "runCamera")
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = MediaStore.Images.Media.CONTENT_TYPE
        intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        if (isGallary) {
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                true
            )

            val intent2 = Intent.createChooser(intent, "사진 업로드")
            fileChooserLauncher?.launch(intent2)
        } else {
            val intent2 = Intent.createChooser(intent, "사진 업로드")
            fileChooserLauncher?.launch(intent2)
        }
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)

        // Lets the host close whatever holds this WebView once the page asks to close its window.
        closeCallBack.invoke()
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        Log.d("URL_DEBUG", "onCreateWindow ${view?.url} $resultMsg")
        // The default result from super is false, so no new window is created.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        var index = 0
        request?.resources?.forEach {
            Log.d("PERMISSION_REQUEST", "$index $it")
            index++
        }

        // Only the app's own web pages get the camera or microphone, and only once the app holds
        // that permission; anything else is denied.
        val ownPage = request?.origin?.host == Uri.parse(AgmGlobal.webUrl).host
        // Only video and audio capture map to an Android permission; any other resource maps to
        // null and is dropped. For example, a video and audio request from the app's own host,
        // with only CAMERA granted, grants just video.
        val allowed = request?.resources.orEmpty().filter {
            val permission = when (it) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                else -> null
            }
            ownPage && permission != null && activity != null &&
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }
        // If nothing survives the filter, the whole request is denied instead of granting an empty
        // set.
        if (allowed.isEmpty()) request?.deny() else request?.grant(allowed.toTypedArray())
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Multiple selection is allowed only when the page's input asks for several files.
        val isGallery = fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE
        Log.d("SCORE_WEBVIEW_DEBUG", "onShowFileChooser $isGallery")

        // A still-pending earlier request is answered with null first, so the WebView does not
        // keep waiting on it.
        if (this.filePathCallback != null) {
            this.filePathCallback?.onReceiveValue(null)
            this.filePathCallback = null
        }
        this.filePathCallback = filePathCallback

        launchFileChooser(isGallery)
        // Returning true tells the WebView that this client will answer the callback itself.
        return true
    }
}
