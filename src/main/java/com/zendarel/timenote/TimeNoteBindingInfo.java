/*
 * Marker class whose only content is the data-binding build-info annotation.
 */
package com.zendarel.timenote;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class TimeNoteBindingInfo {
}
