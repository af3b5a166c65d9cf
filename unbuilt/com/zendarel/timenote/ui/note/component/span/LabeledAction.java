package com.zendarel.timenote.ui.note.component.span;

// 带说明文字的动作接口
public interface LabeledAction {

     // 动作名称
    @bv.k_2 String getLabel();

     // 触发动作
    void onTrigger();

}
