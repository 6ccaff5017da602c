/*
 * Empty class whose only content is the androidx BindingBuildInfo annotation.
 */
package com.nhn.android.kin;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass{}
