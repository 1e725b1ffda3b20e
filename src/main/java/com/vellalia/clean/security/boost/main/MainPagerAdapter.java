/*
 * Backs a view pager with two parallel lists that addPage fills together. getItem and getPageTitle
 * read the same index from each list, and getCount follows the fragment list.
 */
package com.vellalia.clean.security.boost.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public MainPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Add a fragment and its title together so both lists keep the same length; a position past the
   * end makes get throw.
   */
  public void addPage(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return fragments.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
