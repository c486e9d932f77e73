package com.pritarel.tma.base.utils;

import javax.inject.Inject;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the repositories and view models subscribe and observe on: background work on
 * the io pool, results on the main thread. Callers reach each under several names.
 */
public class SchedulersFacade {

  @Inject
  public SchedulersFacade() {
  }

  public Scheduler io() {
    return Schedulers.io();
  }

  public Scheduler ui() {
    return AndroidSchedulers.mainThread();
  }

  public Scheduler getIo() {
    return io();
  }

  public Scheduler getUi() {
    return ui();
  }

  public Scheduler getMain() {
    return ui();
  }

  public Scheduler getIoScheduler() {
    return io();
  }

  public Scheduler getMainScheduler() {
    return ui();
  }
}
