/*
 * Receives wheel-change callbacks for its TimePickerPopup. onChanged gets the wheel and two int
 * values and takes no action.
 */
package com.example.slidingmenu.popup;

import kankan.wheel.widget.WheelView;

class WheelChangeListener
  implements kankan.wheel.widget.OnWheelChangedListener
{
  final TimePickerPopup owner;

  WheelChangeListener(TimePickerPopup paramPianoTimePopup)
  {
    this.owner = paramPianoTimePopup;
  }

  @Override
  public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2)
  {
	  
  }
}
