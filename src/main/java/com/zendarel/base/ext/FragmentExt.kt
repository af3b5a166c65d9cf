/*
 * Wraps FragmentManager transactions for adding, replacing, showing, hiding and removing
 * fragments, and for moving through the back stack. Activity helpers cast their receiver to
 * FragmentActivity and throw ClassCastException for other activities. Plain commit() and
 * popBackStack() are queued on the main thread; only popBackStack and popBackStackTo apply at
 * once. addFragment and addFragmentToStack name back stack entries by the fragment's simple class
 * name, which popBackStackByTag uses to find them.
 */
package com.zendarel.base.ext

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zendarel.timenote.R
import com.zendarel.base.ui.NavHostFragment

fun <F : Fragment> Fragment.getFragmentFromActivity(fragmentClass: Class<F>): F? {

    return activity?.getFragmentFromNavHost(fragmentClass)
}

// 在第一个 Fragment（NavHostFragment）的子 Fragment 中查找 [fragmentClass] 类型的 Fragment
fun <F : Fragment> FragmentActivity.getFragmentFromNavHost(fragmentClass: Class<F>): F? {

    val fragments = supportFragmentManager.fragments

    // Only the activity's first fragment is checked; if it is not a NavHostFragment the search
    // ends with null.
    val navHostFragment = fragments.firstOrNull() as? NavHostFragment ?: return null

    val childFragmentManager: FragmentManager = navHostFragment.childFragmentManager

    // isAssignableFrom also matches subclasses of fragmentClass, and the first match in the child
    // list wins.
    @Suppress("UNCHECKED_CAST")
    return childFragmentManager.fragments.firstOrNull { fragmentClass.isAssignableFrom(it.javaClass) } as? F
}

// 给 Fragment 使用，移除当前的 fragment
fun Fragment.removeFragment() {

    val activity = activity

    if (activity is FragmentActivity) {

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

        fragmentTransaction.remove(this)

        fragmentTransaction.commit()

    }

}

// 给 Activity 使用，添加 fragment
fun Activity.addFragment(containerId: Int, fragment: Fragment, tag: String = "", addToBackStack: Boolean = true) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        // setCustomAnimations applies only to operations added after it, so it must come before
        // add; without a back stack entry the fragment appears unanimated.
        if (addToBackStack) {

            setCustomAnimations(R.anim.fragment_enter,R.anim.fragment_out)

            addToBackStack(fragment.javaClass.simpleName)

        }

        if (tag.isEmpty()) {

            add(containerId, fragment)

        } else {

            add(containerId, fragment, tag)

        }

        commit()

    }

}

fun Activity.replaceFragment(containerId: Int, fragment: Fragment) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        // A null name means this entry cannot be targeted by name, only popped in turn.
        addToBackStack(null)

        setCustomAnimations(R.anim.anim_fade_in,R.anim.anim_fade_out)

        replace(containerId, fragment)

        commit()

    }

}

// 给 Activity 使用，添加 fragment 并加入回退栈
fun Activity.addFragmentToStack(containerId: Int, fragment: Fragment, tag: String = "", addToBackStack: Boolean = true) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        // Here the flag only picks the animation; the entry is added to the back stack either way.
        if (addToBackStack) {

            setCustomAnimations(R.anim.fragment_enter,R.anim.fragment_out)

        }

        addToBackStack(fragment.javaClass.simpleName)

        if (tag.isEmpty()) {

            add(containerId, fragment)

        } else {

            add(containerId, fragment, tag)

        }

        commit()

    }

}

// 添加 fragment 并加入回退栈，以允许状态丢失的方式提交
fun addFragmentAllowingStateLoss(context: Context?, containerId: Int, fragment: Fragment) {

    (context as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        // A null context or one that is not a FragmentActivity makes this cast throw before any
        // transaction starts.
        addToBackStack(null)

        add(containerId, fragment)

        // Unlike commit, this does not throw after the activity has saved its state, but the
        // change may then be lost on restore.
        commitAllowingStateLoss()

    }

}

fun Activity.findFragmentByTag(tag: String): Fragment? {

    return (this as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)

}

fun Fragment.hideFragment() {

    val activity = activity

    if (activity is FragmentActivity) {

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

        fragmentTransaction?.hide(this)

        fragmentTransaction?.commit()

    }

}

fun Activity.hideFragmentInActivity(fragment: Fragment) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        hide(fragment)

        commit()

    }

}

// 给 Fragment 使用，来展示一个已经存在的 fragment
fun Fragment.showChildFragment(fragment: Fragment) {

    // childFragmentManager throws if this fragment is not attached; show only undoes an earlier
    // hide.
    childFragmentManager.beginTransaction().apply {

        show(fragment)

        commit()

    }

}

fun Activity.showFragment(fragment: Fragment) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        show(fragment)

        commit()

    }

}

// 给 Activity 使用，移除指定的 fragment
fun Activity.removeFragmentFromActivity(fragment: Fragment) {

    (this as FragmentActivity).supportFragmentManager.beginTransaction().apply {

        remove(fragment)

        commit()

    }

}

// 给 Fragment 使用，移除指定的子 fragment
fun Fragment.removeChildFragment(fragment: Fragment) {

    childFragmentManager.beginTransaction().apply {

        remove(fragment)

        commit()

    }

}

// 给 Fragment 使用，返回退回栈。
fun Fragment.popBackStack() {

    val activity = activity

    if (activity is FragmentActivity) {

        // Pending transactions run and the pop happens before this returns; the Boolean result is
        // dropped, so an empty stack passes silently.
        activity.supportFragmentManager.popBackStackImmediate()

    }

}

// 回退到 addToBackStack(fragmentName) 时指定名称的记录，并将该记录一起回退出栈
fun Fragment.popBackStackTo(fragmentName: String) {

    val activity = activity

    if (activity is FragmentActivity) {

        // INCLUSIVE pops the entry named fragmentName along with all above it; an unknown name
        // pops nothing.
        activity.supportFragmentManager.popBackStackImmediate(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    }

}

// 返回上一级页面，如果回退栈已经为空，则返回 true
fun Activity.tryPopBackStack(): Boolean {

    val supportFragmentManager = (this as FragmentActivity).supportFragmentManager

    if (supportFragmentManager.backStackEntryCount == 0) {
        // 回退栈已空，交由调用方处理
        return true

    }

    // The pop is queued, so backStackEntryCount still shows the old count right after this call.
    supportFragmentManager.popBackStack()

    return false
}

// 回退到指定 tag 的 fragment。[tag] 为 fragmentTransaction.add(containerId,fragment,tag) 时指定的.
fun Activity.popBackStackByTag(tag: String): Boolean {

    val supportFragmentManager = (this as FragmentActivity).supportFragmentManager

    val fragment = supportFragmentManager.findFragmentByTag(tag)

    var backAction = false

    // Flags 0 keeps the matched entry and pops only those above it, so the tagged fragment ends up
    // on top; with several entries of the same class name, the newest is used.
    fragment?.let {

        // Back stack entries are named by the simple class name of the fragment they add.
        supportFragmentManager.popBackStack(fragment.javaClass.simpleName, 0)

        // True whenever a fragment with the tag exists; the pop itself runs asynchronously.
        backAction = true

    }

    return backAction

}

// 返回当前展示的 Fragment
fun Activity.getTopVisibleFragment(): Fragment? {

    val fragmentManager = (this as FragmentActivity).supportFragmentManager

    val backStackCount = fragmentManager.backStackEntryCount

    // 如果回退栈为空
    if (backStackCount < 1) {

        // Visible fragments are ignored here, such as one added by addFragment with addToBackStack
        // = false while the stack is empty.
        return null

    }

    // The list holds fragments in the order they were added, so walking it from the end finds the
    // newest visible one first.
    val fragments = fragmentManager.fragments

    val iterator = fragments.listIterator(fragments.size)

    // 取出最顶层可见 Fragment
    while (iterator.hasPrevious()) {

        val fragment = iterator.previous()

        // isVisible requires the fragment to be added, not hidden, and its view attached and
        // shown, so hidden fragments added later are skipped.
        if (fragment.isVisible) {

            return fragment

        }

    }

    return null

}
