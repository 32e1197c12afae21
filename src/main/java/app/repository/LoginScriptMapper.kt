/*
 * Supplies the script to inject into a login web page. When the remote config value is non-empty,
 * that value is used. Otherwise a built-in JavaScript snippet is used: it embeds a CSS block that
 * hides page chrome such as the header, footer and tooltips and restyles the form. It then adds a
 * viewport meta tag and that style sheet to the page head and replaces the heading text.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val LoginScriptMapper: (RemoteConfig) -> String? = {
    if (it.value.isNullOrEmpty()) {
        // Some selectors appear twice, and the later rule wins when both are !important. For
        // example, the first .pt-50 block sets padding-bottom to 0, but the second sets it to
        // 32px, so 32px applies. The two .sub-page-wrap blocks set different properties and
        // therefore combine.
        val css = """
        .cursor-pointer{
          display: none !important;
        }
        .pt-50{
          width: 100% !important;
          margin-top: 1rem !important;
          padding-bottom : 0 !important;
          border-radius: 20px !important;
          background-color: rgba(255, 255, 255, 0.6) !important;
        }
        header {
          display: none !important;
        }
        .wd-1100{
          width: 90% !important;
        }
        #app{
          min-width : 100% !important;
        }
        .home-footer-con{
          display: none !important;
        }
        .pt-120{
          padding-top: 0 !important;
        }
        .sub-page-wrap{
          background-color : white !important;
        }
        .fs-18{
          display: none !important;
        }
        .bg-very-light-grey{
          background-color : white !important;
        }
        .fw-400{
          display: none !important;
        }
        .button-rectangle{
          background-color : #415fce !important;
        }
        .tooltip-box{
          display: none !important;
        }
        .align-items-center {
          display: none !important;
        }
        .button-rectangle:disabled{
          background-color : #F0F4F8 !important;
          color: #42484c !important;
        }
        // .bg-very-light-grey{
        //   background-image: url(https://static.golfapp.example/Group+54161.png);
        //   background-size: contain;
        //   background-repeat: no-repeat;
        // }
        .pt-50{
          padding-top: 32px !important;
          padding-bottom: 32px !important;
        }
        .form-field-line .field-label{
          color: #42484c !important;
          font-weight: 500 !important;
        }
        .mt-68{
          margin-top: 32px !important;
        }
        .wd-480{
          width: 100% !important;
        }
        .sub-page-wrap{
          padding-top: 32px !important;
        }
        .join-sns-title{
          background-color: white !important;
        }
        .flex1{
          display: block !important;
        }
        .wd-420{
          width: 100% !important;
        }
      """

        // Kotlin's ${css} template pastes the CSS text into a JavaScript template literal. Because
        // of this, the CSS must contain no backtick or ${ sequence, or the literal would be cut
        // short or interpolated.
        val js = """
function runLoginScript() {

  const customCss = `${css}`;
      const customMeta = document.createElement("meta");
      customMeta.name = "viewport";
      customMeta.content = "width=device-width, initial-scale=1";
      const styleSheet = document?.createElement("style");
      const element = document.getElementsByClassName('flex-center hp-35 fs-30 bold');
      element[0].innerHTML = "스마트스코어 로그인"
      styleSheet.innerText = customCss;
      document.head.appendChild(customMeta);
      document?.head.appendChild(styleSheet);
    };
runLoginScript();
      """.trimIndent()
        // The snippet is returned only for a null or empty remote value; any other value is
        // returned verbatim.
        js
    } else it.value

}
