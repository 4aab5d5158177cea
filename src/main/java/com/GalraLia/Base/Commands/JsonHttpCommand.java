package com.GalraLia.Base.Commands;

import com.GalraLia.Base.Bindable;
import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.IHost;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the input as JSON to url/serverMethod and parses an HTTP 200 answer into the output. Any
 * other answer fails; when its body is an ErrorOutput, isLogicError tells its code. The hooks
 * onSuccess and onFailed run before the listeners. A finished command unbinds itself from its
 * host.
 */
public abstract class JsonHttpCommand<TCommand extends JsonHttpCommand<TCommand, TInput, TOutput>, TInput, TOutput>
        extends Bindable implements ICommand {
    private static final long serialVersionUID = 1L;

    /**
     * Java system property that, when set (for example to http://127.0.0.1:8080), replaces the
     * scheme and host of every command's URL.
     */
    private static final String serverProperty = "levels.server";

    private static final Gson gson = new Gson();

    private final Class<TInput> inputClass;
    private final Class<TOutput> outputClass;

    private String url;
    private String serverMethod;
    private TInput input;
    private TOutput output;
    private ErrorOutput error;

    private IOnSuccess<TCommand> onSuccessListener;
    private IOnFailed<TCommand> onFailedListener;

    protected JsonHttpCommand(Class<TInput> inputClass, Class<TOutput> outputClass) {
        this.inputClass = inputClass;
        this.outputClass = outputClass;
    }

    protected void setUrl(String value) {
        url = value;
    }

    protected void setServerMethod(String value) {
        serverMethod = value;
    }

    /**
     * A null input makes send fail without a request.
     */
    protected void setInput(TInput value) {
        input = value;
    }

    /**
     * The parsed answer after a successful send, otherwise null.
     */
    public TOutput getOutput() {
        return output;
    }

    /**
     * True when the server answered with an ErrorOutput of this code.
     */
    public boolean isLogicError(int code) {
        return error != null && error.code == code;
    }

    public TCommand setOnSuccess(IOnSuccess<TCommand> listener) {
        onSuccessListener = listener;
        return self();
    }

    public TCommand setOnFailed(IOnFailed<TCommand> listener) {
        onFailedListener = listener;
        return self();
    }

    /**
     * Runs before the success listener.
     */
    protected void onSuccess() {
    }

    /**
     * Runs before the failure listener, on every failure: null input, network, HTTP status or
     * unparsable answer.
     */
    protected void onFailed() {
    }

    /**
     * Blocks the calling thread for the request; the hooks and listeners have run when it returns.
     */
    @Override
    public void send() {
        complete(request());
    }

    /**
     * Requests on a new thread, then completes on the content thread unless the command was
     * disabled meanwhile.
     */
    @Override
    public void sendAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isSuccess = request();
                GameContext.contentThread.post(new RunnableNoExcept("JsonHttpCommand.sendAsync") {
                    @Override
                    protected void onRun() throws Exception {
                        if (JsonHttpCommand.this.isEnabled())
                            JsonHttpCommand.this.complete(isSuccess);
                    }
                });
            }
        }, "JsonHttpCommand.sendAsync").start();
    }

    private boolean request() {
        output = null;
        error = null;

        if (input == null)
            return false;

        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(getRequestUrl()).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                try (OutputStream stream = connection.getOutputStream()) {
                    stream.write(gson.toJson(input, inputClass).getBytes(StandardCharsets.UTF_8));
                }

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    output = parse(connection.getInputStream(), outputClass);
                    // An empty body gives null, which counts as a failure.
                    return output != null;
                }

                final InputStream errorStream = connection.getErrorStream();
                if (errorStream != null)
                    error = parse(errorStream, ErrorOutput.class);
                return false;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            GameContext.errors.error(e);
            return false;
        }
    }

    private void complete(boolean isSuccess) {
        if (isSuccess) {
            onSuccess();
            if (onSuccessListener != null)
                onSuccessListener.callback(self());
        } else {
            onFailed();
            if (onFailedListener != null)
                onFailedListener.callback(self());
        }

        // A listener may have replaced the whole menu; unbinding from the old host is still safe.
        final IHost host = getHost();
        if (host != null)
            host.unbind(this);
    }

    /**
     * url/serverMethod, with the scheme and host of url replaced by the levels.server property when
     * it is set.
     */
    private String getRequestUrl() {
        String base = url;
        final String server = System.getProperty(serverProperty);
        if (server != null && !server.isEmpty()) {
            final int pathStart = base.indexOf('/', base.indexOf("://") + 3);
            base = server + (pathStart < 0 ? "" : base.substring(pathStart));
        }
        return base + "/" + serverMethod;
    }

    private static <T> T parse(InputStream stream, Class<T> type) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    @SuppressWarnings("unchecked")
    private TCommand self() {
        return (TCommand) this;
    }
}
