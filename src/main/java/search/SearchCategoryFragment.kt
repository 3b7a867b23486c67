/*
 * Builds a search screen of clickable cards plus a striped list of five category rows, where every
 * click goes through a private handler that casts the host activity to HomeActivity and calls
 * openRecipeList with a fixed string. The search card passes an empty string, while the four meal
 * cards and the five category rows each pass their own numeric string. onCreateView wires all
 * listeners, hides the meal cards depending on the first entry of HomeActivity.categoryList, then
 * inflates and appends the rows before returning the view. The unchecked cast throws if the
 * fragment is detached or hosted by another activity type.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dilstudio.snackrecipes.HomeActivity

import dil.snack_recipe.R

class SearchCategoryFragment : Fragment() {

    /**
     * Assigned only in onCreateView; every !! below relies on that assignment happening first.
     */
    private var rootView: View? = null

    /**
     * Each open handler takes the activity from the fragment it is given, so its effect depends
     * only on the fixed string it sends.
     */
    private fun openSearch(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("")
    }

    /**
     * Breakfast, lunch, dinner and supper send 100, 102, 103 and 101 in that order, so the codes
     * do not rise with the card order.
     */
    private fun openBreakfast(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("100")
    }

    private fun openLunch(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("102")
    }

    private fun openDinner(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("103")
    }

    private fun openSupper(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("101")
    }

    /**
     * openCategory1 to openCategory5 send 0 to 4, matching the loop index i that selects each of
     * them in onCreateView.
     */
    private fun openCategory1(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("0")
    }

    private fun openCategory2(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("1")
    }

    private fun openCategory3(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("2")
    }

    private fun openCategory4(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("3")
    }

    private fun openCategory5(fragment: SearchCategoryFragment, view: View) {
        (fragment.activity as HomeActivity).openRecipeList("4")
    }

    /**
     * Inflates the layout, attaches a click listener to each card, conditionally hides the meal
     * cards, fills categoryLayout with the category rows and returns the stored root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_category, null)

        // set cardViews click listener
        rootView!!.findViewById<CardView>(R.id.searchButton).setOnClickListener { openSearch(this, it) }
        // Listeners are attached before the visibility check, so hidden meal cards keep theirs but
        // cannot be tapped while GONE.
        rootView!!.findViewById<CardView>(R.id.breakfastButton).setOnClickListener { openBreakfast(this, it) }
        rootView!!.findViewById<CardView>(R.id.lunchButton).setOnClickListener { openLunch(this, it) }
        rootView!!.findViewById<CardView>(R.id.dinnerButton).setOnClickListener { openDinner(this, it) }
        rootView!!.findViewById<CardView>(R.id.supperButton).setOnClickListener { openSupper(this, it) }

        // hide the meal cards when the first category id is shorter than three characters
        if (HomeActivity.categoryList[0].id().toString().length < 3) {
            // For example, an id that prints as 7 has length 1 and hides all four meal cards,
            // while 100 has length 3 and leaves them visible; the search card is never hidden.
            rootView!!.findViewById<CardView>(R.id.breakfastButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.lunchButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.dinnerButton).visibility = View.GONE
            rootView!!.findViewById<CardView>(R.id.supperButton).visibility = View.GONE
        }


        // Rows are appended in loop order, so textCategory1 ends up first and textCategory5 last.
        val categoryLayout = rootView!!.findViewById<LinearLayout>(R.id.categoryLayout)
        // all five categories are added
        for(i in 0..4){
            // inflate and initialize category item
            val itemView = View.inflate(requireContext(), R.layout.item_search_category, null)
            // The click listener goes on this TextView rather than on itemView, so only taps on
            // the name open a category.
            val categoryName = itemView.findViewById<TextView>(R.id.categoryName)
            // this to assign data to the text
            when(i){
                0 -> {
                    categoryName.text = getString(R.string.textCategory1)
                    categoryName.setOnClickListener { openCategory1(this, it) }
                }

                1 -> {
                    categoryName.text = getString(R.string.textCategory2)
                    categoryName.setOnClickListener { openCategory2(this, it) }
                }

                2 -> {
                    categoryName.text = getString(R.string.textCategory3)
                    categoryName.setOnClickListener { openCategory3(this, it) }
                }

                3 -> {
                    categoryName.text = getString(R.string.textCategory4)
                    categoryName.setOnClickListener { openCategory4(this, it) }
                }

                4 -> {
                    categoryName.text = getString(R.string.textCategory5)
                    categoryName.setOnClickListener { openCategory5(this, it) }
                }
            }

            // Rows 0, 2 and 4 get the grey background, so the list alternates grey and default
            // stripes.
            if (i % 2 == 0) { // this is the even index
                itemView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greyBack)) // change background to grey
            }

            categoryLayout.addView(itemView) // add item
        }

        return rootView
    }

}
