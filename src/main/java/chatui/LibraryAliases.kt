// The library classes that the code names under this package.
package chatui

typealias StatusBarUtil = qiu.niorgai.StatusBarCompat
typealias MessageListUIParams = com.sendbird.uikit.model.MessageListUIParams
