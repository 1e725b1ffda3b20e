/*
 * Turns the delayed Rx emission into a call to applyWrongNumber. It carries the wrong-attempt
 * count captured when the save was scheduled, and passes the emitted item along cast to String.
 */
package com.vellalia.clean.security.boost.safelock.setting;

final class WrongNumberConsumer implements rx.functions.Action1 {

  private final SafeLockSettingPresenter presenter;
  private final int wrongNum;

  private WrongNumberConsumer(SafeLockSettingPresenter presenter, int wrongNum) {
    this.presenter = presenter;
    this.wrongNum = wrongNum;
  }


  public static rx.functions.Action1 create(SafeLockSettingPresenter presenter, int wrongNum) {
    return new WrongNumberConsumer(presenter, wrongNum);
  }

  @Override public void call(Object p0) {
    presenter.applyWrongNumber(wrongNum, (String) p0);
  }
}
