package com.obtatec.framework.operation.local;

/**
 * Runnable that passes the result of a task back to the host of the task.
 */
class ResultDeliveryTask implements Runnable {
	final OperationManager owner;
	final BaseTask request;
	final Object data;

	ResultDeliveryTask(OperationManager owner, BaseTask request, Object data) {
		this.owner = owner;
		this.request = request;
		this.data = data;
	}

	@Override
	public void run() {
		// Reports the result to the task's host under the task name, always flagged true.
		request.requestHost.logFlag(request.name, true, data);
	}
}
