/*
 * List helpers for ordered equality, in-place de-duplication and conversion to a Stack topped by
 * the first element.
 */
package com.zendarel.base.ext

import java.util.Stack

/**
 * 判断两个List的元素是否按顺序逐个相等。
 */
fun <E> List<E>.elementsEqual(otherList: List<E>): Boolean {

    return this.size == otherList.size && this.indices.all { this[it] == otherList[it] }

}

/**
 * 移除List集合中的重复项，并保留原先的顺序。
 */
fun <E> MutableList<E>.removeDuplicates() {

    val set = HashSet<E>(this.size)

    val arrayList = ArrayList<E>(this.size)

    this.forEach {

        // add returns false for a repeat, so first occurrences win: [3, 1, 3, 2] becomes [3, 1,
        // 2].
        if (set.add(it)) {

            arrayList.add(it)
        }
    }

    this.clear()

    this.addAll(arrayList)

}

/**
 * 将List转化为Stack栈，List的第一个元素位于栈顶。
 */
fun <E> List<E>.toStack(): Stack<E> {

    return Stack<E>().apply {

        // Pushing [a, b, c] reversed leaves a on top.
        addAll(this@toStack.reversed())

    }

}

/**
 * 将List转化为Stack栈，List的第一个元素位于栈顶。
 */
fun <E> List<E>.copyToStack(): Stack<E> {

    return Stack<E>().apply {

        addAll(this@copyToStack.reversed())

    }

}
