/*
 * A Callable carrying the parameter array it is given before call runs.
 */
package com.obtatec.framework.operation.task;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {
    Params[] mParams;
}
