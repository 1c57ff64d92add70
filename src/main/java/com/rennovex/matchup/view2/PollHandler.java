/*
 * Polls the panel's scroll: each message with what 1 reposts itself after 20 ms until
 * isScrollFinished is true, then reports currentPosition to the listener if one is set.
 */
package com.rennovex.matchup.view2;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler{
    final SlidePanel owner;

    PollHandler(SlidePanel panel)
    {
      this.owner = panel;
    }
    
    @Override
    public void handleMessage(Message msg){
      if (msg.what == 1){
        if (!this.owner.isScrollFinished()){
          this.owner.pollHandler.sendEmptyMessageDelayed(1, 20L);
        }else if (this.owner.listener != null){
          this.owner.listener.onScrollFinished(this.owner.currentPosition);
        }
      }
      super.handleMessage(msg);
    }
}
