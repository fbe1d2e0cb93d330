package mainscreen

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.drasatix.bangla.jokes.R

/** The toolbar's drawer toggle. */
class DrawerToggleHelper(activity: Activity, toolbar: Toolbar, drawerLayout: DrawerLayout) :
    ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
