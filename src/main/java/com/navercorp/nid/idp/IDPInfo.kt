package com.navercorp.nid.idp

import android.view.View
import com.navercorp.nid.idp.domain.vo.NidIDP

/**
 * A social identity provider as the login screen offers it: its name and icon, and what a click
 * on its button does (the provider's own sign-in).
 */
class IDPInfo(val idp: NidIDP, val clickListener: View.OnClickListener)
