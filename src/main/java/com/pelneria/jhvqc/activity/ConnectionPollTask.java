/*
 * Calls ConnectionState.poll() over and over in an endless loop on whichever thread runs this
 * shared instance.
 */
package com.pelneria.jhvqc.activity;

import com.pelneria.jhvqc.transfer.ConnectionState;

final class ConnectionPollTask implements Runnable {

   public static final ConnectionPollTask instance = new ConnectionPollTask();

   @Override
   public final void run() {
      while(true) {
         ConnectionState.poll();
      }
   }
}
