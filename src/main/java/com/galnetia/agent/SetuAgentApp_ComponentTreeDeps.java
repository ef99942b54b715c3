package com.galnetia.agent;

/** Hilt component dependency list. */
public final class SetuAgentApp_ComponentTreeDeps {
}
