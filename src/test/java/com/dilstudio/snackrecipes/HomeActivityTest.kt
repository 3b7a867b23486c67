/*
 * Robolectric tests that drive HomeActivity through its category screen and read recipe lists back
 * from the ListFragment placed in the content view. Each test builds a fresh activity. The open
 * helper clicks, drains the main looper so the committed fragment transaction runs, reads the
 * adapter, then goes back so the next click starts from the category screen.
 */
package com.dilstudio.snackrecipes

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.ListFragment

import dil.snack_recipe.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Ids of the four meal cards, checked together for visibility.
     */
    private val meals = listOf(R.id.breakfastButton, R.id.lunchButton, R.id.dinnerButton, R.id.supperButton)

    /**
     * setup() runs create, start, resume and visible in turn.
     */
    private fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** Clicks [view], then reads the recipe names shown, and goes back. */
    private fun HomeActivity.open(view: View): List<String> {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Fails with a cast or null error unless the click put a ListFragment with an adapter in
        // place.
        val adapter = (supportFragmentManager.findFragmentById(android.R.id.content) as ListFragment).listAdapter!!
        val names = (0 until adapter.count).map { adapter.getItem(it) as String }
        onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        return names
    }

    private fun HomeActivity.row(i: Int) = findViewById<LinearLayout>(R.id.categoryLayout).getChildAt(i)

    @Test
    fun startShowsCategoryScreenWithMealCardsAndFiveRows() {
        val activity = start()
        meals.forEach { assertEquals(View.VISIBLE, activity.findViewById<View>(it).visibility) }
        val rows = activity.findViewById<LinearLayout>(R.id.categoryLayout)
        assertEquals(5, rows.childCount)
        val grey = activity.getColor(R.color.greyBack)
        for (i in 0..4) {
            // Even rows must have the grey colour background and odd rows no ColorDrawable, so row
            // 0 is grey and row 1 is null.
            assertEquals((rows.getChildAt(i).background as? ColorDrawable)?.color, if (i % 2 == 0) grey else null)
        }
        assertEquals(activity.getString(R.string.textCategory5), (rows.getChildAt(4) as TextView).text)
    }

    @Test
    fun cardsAndRowsOpenTheirRecipes() {
        val activity = start()
        assertEquals(listOf("Granola Bars", "Banana Muffins", "Yogurt Parfait"), activity.open(activity.findViewById<View>(R.id.breakfastButton)))
        assertEquals(listOf("Cheese Straws", "Sausage Rolls", "Spiced Nuts"), activity.open(activity.row(1)))
        assertEquals(listOf("Nachos", "Chicken Wings", "Mini Pizzas"), activity.open(activity.row(4)))
        // The search button lists 27 names in all.
        assertEquals(27, activity.open(activity.findViewById<View>(R.id.searchButton)).size)
    }

    @Test
    fun shortFirstIdHidesMealCards() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        // create() has already run onCreate, which loaded the file, so this one-category list
        // replaces it for the rest of the lifecycle.
        HomeActivity.categoryList = listOf(HomeActivity.Category("7", listOf("Toast")))
        val activity = controller.start().resume().visible().get()
        meals.forEach { assertEquals(View.GONE, activity.findViewById<View>(it).visibility) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchButton).visibility)
    }
}
