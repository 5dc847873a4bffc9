package com.cylerix.android.novel.service.alive.wakeup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import app.service.trace.connections.ServiceConnectionHolder;

import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

        @SuppressLint("SpecifyJobSchedulerIdRange")
        @Override
        public boolean onStartJob(JobParameters params) {
            Map connections = ServiceConnectionHolder.connections;
            // False reports the job finished on return, with no work left running.
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            // False asks the scheduler not to reschedule the stopped job.
            return false;
        }
}
