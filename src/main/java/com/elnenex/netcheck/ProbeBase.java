package com.elnenex.netcheck;

/**
 * One network check: it adds its result to the context's result list.
 */
public abstract class ProbeBase {

    protected abstract void collect(CheckContext ctx);

    public void run(CheckContext ctx) {
        collect(ctx);
    }
}
