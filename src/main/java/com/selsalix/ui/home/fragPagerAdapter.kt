/*
 * Supplies the pages of a tabbed pager. The pager takes its page count from totalTabCount and asks
 * getItem for each page, which builds a TabCommonFrag from the category at the same list index.
 * The count and the category list come in as separate constructor values, so the caller must keep
 * them in step.
 */
package com.selsalix.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.CategoryDatum
import com.selsalix.ui.CommonFragment.TabCommonFrag

class fragPagerAdapter(
    val context: HomeFragment,
    frag: FragmentManager,
    var totalTabCount: Int,
    var tabCategoryDetailsObj: List<CategoryDatum>
) : FragmentStatePagerAdapter(frag) {
    /**
     * Position n gets a TabCommonFrag for the category at list index n.
     */
    override fun getItem(position: Int): Fragment? {
        when (position) {
            // Every branch, including else, reads index position and passes that category id as a
            // string; for example, position 2 with categoryId 17 yields TabCommonFrag("17").
            0 -> return TabCommonFrag(tabCategoryDetailsObj.get(0).categoryId.toString())
            1 -> return TabCommonFrag(tabCategoryDetailsObj.get(1).categoryId.toString())
            2 -> return TabCommonFrag(tabCategoryDetailsObj.get(2).categoryId.toString())
            3 -> return TabCommonFrag(tabCategoryDetailsObj.get(3).categoryId.toString())
            4 -> return TabCommonFrag(tabCategoryDetailsObj.get(4).categoryId.toString())
            5 -> return TabCommonFrag(tabCategoryDetailsObj.get(5).categoryId.toString())
            6 -> return TabCommonFrag(tabCategoryDetailsObj.get(6).categoryId.toString())
            7 -> return TabCommonFrag(tabCategoryDetailsObj.get(7).categoryId.toString())
            8 -> return TabCommonFrag(tabCategoryDetailsObj.get(8).categoryId.toString())
            9 -> return TabCommonFrag(tabCategoryDetailsObj.get(9).categoryId.toString())
            10 -> return TabCommonFrag(tabCategoryDetailsObj.get(10).categoryId.toString())
            11 -> return TabCommonFrag(tabCategoryDetailsObj.get(11).categoryId.toString())
            12 -> return TabCommonFrag(tabCategoryDetailsObj.get(12).categoryId.toString())
            else -> return TabCommonFrag(tabCategoryDetailsObj.get(position).categoryId.toString())
        }
    }

    /**
     * getItem indexes the list by position, so this count should stay within the list size.
     */
    override fun getCount(): Int {
        // Returns the stored value as is; it is not derived from tabCategoryDetailsObj.size.
        return this.totalTabCount
    }
}
