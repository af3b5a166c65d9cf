package com.zendarel.timenote.ui.note.component.span;

import org.jetbrains.annotations.NotNull;

// 带说明文字的动作接口
public interface LabeledAction {

     // 动作名称
    @NotNull String getLabel();

     // 触发动作
    void onTrigger();

}
