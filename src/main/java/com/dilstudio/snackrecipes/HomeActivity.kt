/*
 * Loads categories from a raw text resource into a companion list that every instance shares, then
 * shows the category screen. openRecipeList filters that list by id and passes the names to
 * RecipeListFragment in its arguments, so onCreate must have run first.
 */
package com.dilstudio.snackrecipes

import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.ListFragment

import dil.snack_recipe.R

import search.SearchCategoryFragment

/**
 * The app's start: loads the categories from res/raw/categories.txt and shows the category screen.
 */
class HomeActivity : FragmentActivity() {

    /** A category: its id, and the names of its recipes. */
    class Category(private val id: String, val recipes: List<String>) {
        fun id() = id
    }

    companion object {
        var categoryList: List<Category> = emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a line per category: its id, then its recipe names, separated by ';'
        categoryList = resources.openRawResource(R.raw.categories).bufferedReader().readLines()
            .filter { it.isNotBlank() }
            .map { line -> line.split(';').let { Category(it[0], it.drop(1)) } }
        // On recreation the fragment manager restores the screen itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SearchCategoryFragment())
                .commit()
        }
    }

    /** Shows the recipe names of the category [id]; "" shows every recipe. */
    fun openRecipeList(id: String) {
        // Keeps category order, then recipe order, and keeps duplicates; an unknown id gives an
        // empty list.
        val names = categoryList.filter { id == "" || it.id() == id }.flatMap { it.recipes }
        val list = RecipeListFragment()
        list.arguments = Bundle().apply { putStringArrayList("names", ArrayList(names)) }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, list)
            .addToBackStack(null)
            .commit()
    }

    /** Lists the recipe names handed to it in its arguments. */
    class RecipeListFragment : ListFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Throws if the fragment was created without a "names" list.
            val names = requireArguments().getStringArrayList("names")!!
            listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
        }
    }
}
