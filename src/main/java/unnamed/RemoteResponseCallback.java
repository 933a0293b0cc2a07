package unnamed;

/**
 * Takes the remote ad service's answer to a task's request.
 */
public final class RemoteResponseCallback {

    public final RemoteAdRequestTask task;

    public RemoteResponseCallback(RemoteAdRequestTask task) {
        this.task = task;
    }

    public final void onResponse(AdResponseInfo response) {
        this.task.result.set(response);
    }
}
