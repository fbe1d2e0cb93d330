/*
 * Shows one Item as a page, with a header giving the title and the item's 1-based place out of the
 * total, plus a body. All values are read from the fragment arguments in onViewCreated, and the
 * cast and !! calls throw if the item or the title is missing.
 */
package app.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drasatix.bangla.jokes.R
import app.model.Item
import text.StringUtils
import util.ItemUtils

class PageFragment : Fragment() {
    lateinit var item: Item
    var position: Int = 0
    var totalItems: Int = 0
    lateinit var titleBar: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        item = bundle?.getSerializable("key_bundle") as Item
        position = arguments?.getInt("key_position", INITIAL_INDEX)!!
        totalItems = arguments?.getInt("key_totalItems", INITIAL_INDEX)!!
        titleBar = arguments?.getString("key_title", null)!!

        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        // position is zero-based, so index 2 of 10 renders as "title : 3/10".
        tvTitle.text = titleBar + " : " + (position + 1) + "/" + totalItems
        val tvBody = requireView().findViewById<TextView>(R.id.tvBody)
        tvBody.text =
            if (StringUtils.equalsText(item.category, "bn_riddles")) {
                item.title + "\n-" + item.answer
            } else ItemUtils.getBody(item)
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
