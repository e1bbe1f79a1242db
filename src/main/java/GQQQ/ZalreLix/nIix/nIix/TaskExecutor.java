/*
 * Task whose execution clears the shared TaskHolder through its static setter and returns null.
 */
package GQQQ.ZalreLix.nIix.nIix;

public class TaskExecutor extends BaseTask {

	public final TaskHolder holder;

	public TaskExecutor(TaskHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public Object execute() {

		TaskHolder.set(null);
		return null;
	}
}
