/*
 * Base for list beans: a Serializable ViewTypeItem whose viewType stays -1 unless a subclass
 * passes its own value.
 */
package com.normelin.lucky.bean

import common.core.list.ViewTypeItem
import java.io.Serializable

open class LuckBean(var viewType:Int = -1): ViewTypeItem(), Serializable
