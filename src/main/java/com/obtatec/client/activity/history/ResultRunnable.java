/*
 * Routes a result by its type on the UI thread: type 0 is parsed into the activity's loadResult
 * before onLoadResult runs, and type 1 into clearResult before onClearResult runs. Any other type
 * is ignored. Exceptions from parsing or handlers are printed, not rethrown.
 */
package com.obtatec.client.activity.history;

class ResultRunnable implements Runnable {
    
    final ResultCallback owner;
    final int resultType;
    final Object result;

    ResultRunnable(ResultCallback owner, int resultType, Object result) {
        this.owner = owner;
        this.resultType = resultType;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            switch (resultType) {
            case 0:
                owner.activity.loadResult = owner.activity.parseResult(result);
                owner.activity.onLoadResult();
                break;
            case 1:
                owner.activity.clearResult = owner.activity.parseResult(result);
                owner.activity.onClearResult();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
