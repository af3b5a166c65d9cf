package com.zendarel.timenote;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

import di.hilt.a0_2;
import di.hilt.a1_2;
import di.hilt.a2_2;
import di.hilt.a3_2;
import di.hilt.b0_2;
import di.hilt.b1_2;
import di.hilt.b2_2;
import di.hilt.c0_2;
import di.hilt.c1_2;
import di.hilt.c2_2;
import di.hilt.d0_2;
import di.hilt.d1_2;
import di.hilt.d2_2;
import di.hilt.e0_2;
import di.hilt.e1_2;
import di.hilt.e2_2;
import di.hilt.e_2;
import di.hilt.f0_2;
import di.hilt.f1_2;
import di.hilt.f2_2;
import di.hilt.f_2;
import di.hilt.g0_2;
import di.hilt.g1_2;
import di.hilt.g2_2;
import di.hilt.g_2;
import di.hilt.h0_2;
import di.hilt.h1_2;
import di.hilt.h2_2;
import di.hilt.h_2;
import di.hilt.i0_2;
import di.hilt.i1_2;
import di.hilt.i2_2;
import di.hilt.i_2;
import di.hilt.j0_2;
import di.hilt.j1_2;
import di.hilt.j2_2;
import di.hilt.j_2;
import di.hilt.k0_2;
import di.hilt.k1_2;
import di.hilt.k2_2;
import di.hilt.k_2;
import di.hilt.l0_2;
import di.hilt.l1_2;
import di.hilt.l2_2;
import di.hilt.l_2;
import di.hilt.m0_2;
import di.hilt.m1_2;
import di.hilt.m2_2;
import di.hilt.m_2;
import di.hilt.n0_2;
import di.hilt.n1_2;
import di.hilt.n2_2;
import di.hilt.o0_2;
import di.hilt.o1_2;
import di.hilt.o2_2;
import di.hilt.p0_2;
import di.hilt.p1_2;
import di.hilt.p2_2;
import di.hilt.q0_2;
import di.hilt.q1_2;
import di.hilt.q2_2;
import di.hilt.r0_2;
import di.hilt.r1_2;
import di.hilt.r2_2;
import di.hilt.r_2;
import di.hilt.s0_2;
import di.hilt.s1_2;
import di.hilt.s2_2;
import di.hilt.t0_2;
import di.hilt.t1_2;
import di.hilt.t2_2;
import di.hilt.u0_2;
import di.hilt.u1_2;
import di.hilt.u2_2;
import di.hilt.v0_2;
import di.hilt.v1_2;
import di.hilt.v2_2;
import di.hilt.w0_2;
import di.hilt.w1_2;
import di.hilt.w2_2;
import di.hilt.w_2;
import di.hilt.x0_2;
import di.hilt.x1_2;
import di.hilt.x2_2;
import di.hilt.x_2;
import di.hilt.y0_2;
import di.hilt.y1_2;
import di.hilt.y2_2;
import di.hilt.y_2;
import di.hilt.z0_2;
import di.hilt.z1_2;
import di.hilt.z2_2;
import di.hilt.z_2;

/**
 * TimeNoteApp 组件树所需的 Hilt 聚合依赖、组件定义依赖和根依赖。
 */
@ComponentTreeDeps(aggregatedDeps = {uh.a_2.class, uh.b_2.class, uh.c_2.class, uh.d_2.class, e_2.class, f_2.class, g_2.class,
        h_2.class, i_2.class, j_2.class, k_2.class, l_2.class, m_2.class, uh.n_2.class, uh.o_2.class, uh.p_2.class,
        uh.q_2.class, r_2.class, uh.s_2.class, uh.t_2.class, uh.u.class, uh.v_2.class, w_2.class, x_2.class, y_2.class,
        z_2.class, a0_2.class, b0_2.class, c0_2.class, d0_2.class, e0_2.class, f0_2.class, g0_2.class, h0_2.class,
        i0_2.class, j0_2.class, k0_2.class, l0_2.class, m0_2.class, n0_2.class, o0_2.class, p0_2.class, q0_2.class,
        r0_2.class, s0_2.class, t0_2.class, u0_2.class, v0_2.class, w0_2.class, x0_2.class, y0_2.class, z0_2.class,
        a1_2.class, b1_2.class, c1_2.class, d1_2.class, e1_2.class, f1_2.class, g1_2.class, h1_2.class, i1_2.class,
        j1_2.class, k1_2.class, l1_2.class, m1_2.class, n1_2.class, o1_2.class, p1_2.class, q1_2.class, r1_2.class,
        s1_2.class, t1_2.class, u1_2.class, v1_2.class, w1_2.class, x1_2.class, y1_2.class, z1_2.class, a2_2.class,
        b2_2.class, c2_2.class, d2_2.class, e2_2.class, f2_2.class, g2_2.class, h2_2.class, i2_2.class, j2_2.class,
        k2_2.class, l2_2.class, m2_2.class, n2_2.class, o2_2.class, p2_2.class, q2_2.class, r2_2.class, s2_2.class,
        t2_2.class, u2_2.class, v2_2.class, w2_2.class, x2_2.class, y2_2.class, z2_2.class, a3_2.class}, defineComponentDeps = {qh.a_2.class,
        qh.b_2.class, qh.c_2.class, qh.d_2.class, qh.e_2.class, qh.f_2.class, qh.g_2.class, qh.h_2.class, qh.i_2.class,
        qh.j_2.class, qh.k_2.class, qh.l_2.class, qh.m_2.class, qh.n_2.class, qh.o_2.class}, rootDeps = hh.a_2.class)
public final class TimeNoteAggregatedDeps {
}
