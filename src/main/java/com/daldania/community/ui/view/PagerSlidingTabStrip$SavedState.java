package com.daldania.community.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcel order must match in both directions: the superclass state first, then scrollPosition.
 */
class PagerSlidingTabStrip$SavedState extends View.BaseSavedState
{
  public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR = new SavedStateCreator();
  int scrollPosition;

  private PagerSlidingTabStrip$SavedState(Parcel in)
  {
    super(in);
    this.scrollPosition = in.readInt();
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  PagerSlidingTabStrip$SavedState(Parcel in, byte ignored)
  {
    this(in);
  }

  public PagerSlidingTabStrip$SavedState(Parcelable superState)
  {
    super(superState);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.scrollPosition);
  }
}
