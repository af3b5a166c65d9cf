/*
 * Shared string constants for note text: zero-width marks, a space, a newline, the empty string,
 * the DELETE marker, and task-list tags built around the object replacement character.
 */
package com.zendarel.timenote.data;

public class CommonChar {
    /**
     * 零长度字符，宽度为Length=0
     */
    public static String ZeroLength = "\u200B", ZeroLength2 = "\u200C",
            ZeroLength3 = "\u200D", ZeroLength4 = "\uFEFF", ZeroLength5 = "\uFEFE";

    public static String SPACE = " ";               //空格
    public static String NEWLINE="\n";                //换行
    public static String DELETE="#*$.d";
    public static String EMPTY = "";//空
    //占位 0 字符
    public static String PH_Zero = ZeroLength;
    public static Character PH_Zero_Char =ZeroLength.charAt(0);
    public  static String PH_OBJ="\uFFFC";
    //任务列表的展示标识
    public static String TASK_T="["+PH_OBJ+"-TODO-T]";
    public static String TASK_F="["+PH_OBJ+"-TODO-F]";
}
