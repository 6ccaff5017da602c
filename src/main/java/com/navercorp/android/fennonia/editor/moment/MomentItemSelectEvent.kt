/*
 * Event raised when the user picks a moment from the list.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.network.model.moment.MyMoment

data class MomentItemSelectEvent(val myMoment: MyMoment) : MyMomentEvent()
